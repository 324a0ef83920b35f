#!/bin/bash
# Unpacks the AAR libraries copied by maven-dependency-plugin, puts their classes
# on the class path, and runs Debian's aapt to make R and the resource apk.
set -e
BASE="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r" "$OUT/aar-x"
RES_ARGS=()
PKGS=""
for scope in main test; do
  dest="$OUT/classes"; [ "$scope" = test ] && dest="$OUT/test-classes"
  for aar in "$OUT"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$OUT/aars/main/$(basename "$aar")" ] && continue
    x="$OUT/aar-x/$(basename "$aar" .aar)"
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$dest"
    if [ "$scope" = main ] && [ -d "$x/res" ]; then
      RES_ARGS+=(-S "$x/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
    fi
  done
done
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$OUT/generated-sources/r" \
  --extra-packages "${PKGS#:}:com.special.answer:com.special.popup:com.special.login" \
  -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
PROPS
