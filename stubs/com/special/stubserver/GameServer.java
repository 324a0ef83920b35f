/*
 * Stands in for the quiz game's server (the service behind ApiClient/ApiService): a small HTTP
 * server on 127.0.0.1 answering each ApiService path with JSON computed from the request and a
 * per-token account (balance, remaining counts, answered questions, debris). A login without a
 * token creates an account; other requests without a token share one guest account.
 */
package com.special.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class GameServer {
    private static final String[][] BARRAGES = {
            {"小明", "0.3"}, {"快乐星球", "1.5"}, {"答题王", "300"}, {"阿花", "12"},
            {"老张", "500"}, {"Lucky", "88.8"}, {"一路向北", "1000"}};
    private static final String[][] QUESTIONS = {
            {"1", "一年有几个季节？", "", "三个|四个|五个", "1"},
            {"2", "图中是哪种水果？", "img/apple.png", "苹果|香蕉|梨", "0"},
            {"3", "太阳从哪边升起？", "", "西边|南边|东边", "2"}};
    /** The picture that question titles with an image point at, served by this server. */
    private static final byte[] QUESTION_IMAGE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwWR+AFTEMLQkAVKhSwf/HEg8AAAAASUVORK5CYII=");
    /** Daily withdraw rows: answers needed and amount paid. */
    private static final int[][] WITHDRAW_LEVELS = {{1, 30}, {5, 50}, {20, 100}};
    /** Answers that fill the lucky wheel; a wheel claim (reward type 3) starts it again. */
    private static final int WHEEL = 5;

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private int failStatus;
    private int failCount;

    static class Account {
        String token;
        String wxAccount = "";
        int balance;
        int answered;
        int right;
        int wheelStart;
        int rainTimes = 5;
        int scratchLeft = 5;
        int lastAmount;
        final Map<Integer, Integer> rewardLeft = new HashMap<>();
        final Set<Integer> withdrawn = new HashSet<>();
        final Map<Integer, Integer> debris = new TreeMap<>();
        final Map<Integer, Integer> unreceived = new TreeMap<>();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Test hook: the next count replies are the given HTTP status with no body. */
    public synchronized void failNext(int status, int count) {
        failStatus = status;
        failCount = count;
    }

    /** Each request received, as "path body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized int balanceOf(String token) {
        Account account = accounts.get(token);
        return account == null ? 0 : account.balance;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        requests.add(path + " " + body);
        if (failCount > 0) {
            failCount--;
            exchange.sendResponseHeaders(failStatus, -1);
            exchange.close();
            return;
        }
        if (path.startsWith("img/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, QUESTION_IMAGE.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(QUESTION_IMAGE);
            }
            return;
        }
        JsonObject req = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        JsonObject reply = answer(path, req);
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (!reply.has("respCommon")) {
            reply.add("respCommon", respCommon(0, "ok"));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        JsonObject reply = new JsonObject();
        String token = str(req, "token");
        if (token.isEmpty()) {
            token = str(obj(req, "common"), "token");
        }
        Account account = accountOf(token);
        switch (path) {
            case "user/login":
            case "user/bind_platform":
                if (path.equals("user/bind_platform")) {
                    if (str(req, "code").isEmpty()) {
                        reply.add("respCommon", respCommon(1001, "code missing"));
                        return reply;
                    }
                    account.wxAccount = str(req, "platform") + "_" + str(req, "code");
                } else if (token.isEmpty()) {
                    // A login without a token opens an account with a new token of its own.
                    account = accountOf(UUID.randomUUID().toString());
                }
                reply.addProperty("token", account.token);
                reply.addProperty("wxAccount", account.wxAccount);
                return reply;
            case "user/info":
                reply.addProperty("balance", account.balance);
                reply.addProperty("wxAccount", account.wxAccount);
                reply.addProperty("rainTimes", account.rainTimes);
                reply.addProperty("cashRemainCt", account.rewardLeft.getOrDefault(2, 10));
                reply.addProperty("randomRemainCt", account.rewardLeft.getOrDefault(1, 10));
                return reply;
            case "money/luck_turntable":
                reply.addProperty("progress", Math.min(account.answered - account.wheelStart, WHEEL));
                reply.addProperty("total", WHEEL);
                return reply;
            case "base/info":
            case "answer/seven_day_withdraw":
                return reply;
            case "money/withdraw":
                return takeMoney(account, num(req, "money"), reply);
            case "money/daily_withdraw": {
                int level = num(obj(req, "dataBean"), "level");
                if (level < 0 || level >= WITHDRAW_LEVELS.length
                        || account.answered < WITHDRAW_LEVELS[level][0]) {
                    reply.add("respCommon", respCommon(3001, "level not reached"));
                    return reply;
                }
                if (account.withdrawn.contains(level)) {
                    reply.add("respCommon", respCommon(3002, "already withdrawn"));
                    return reply;
                }
                takeMoney(account, WITHDRAW_LEVELS[level][1], reply);
                if (reply.getAsJsonObject("respCommon").get("ret").getAsInt() == 0) {
                    account.withdrawn.add(level);
                    reply.addProperty("amount", WITHDRAW_LEVELS[level][1]);
                }
                return reply;
            }
            case "withdraw/list": {
                JsonArray rows = new JsonArray();
                for (int i = 0; i < WITHDRAW_LEVELS.length; i++) {
                    JsonObject row = new JsonObject();
                    int reach = WITHDRAW_LEVELS[i][0];
                    row.addProperty("day_level", String.valueOf(Math.min(account.answered, reach)));
                    row.addProperty("reach_level", String.valueOf(reach));
                    row.addProperty("middle_desc", "答对" + reach + "题可提现" + WITHDRAW_LEVELS[i][1] / 100.0 + "元");
                    // A reached level the balance cannot pay counts down to the end of the day.
                    boolean reached = account.answered >= reach;
                    boolean unpaid = reached && account.balance < WITHDRAW_LEVELS[i][1];
                    row.addProperty("btn_status", account.withdrawn.contains(i) ? 4 : unpaid ? 2 : reached ? 1 : 0);
                    row.addProperty("expire_time", unpaid ? 86400 - LocalTime.now().toSecondOfDay() : 0);
                    rows.add(row);
                }
                reply.add("data", rows);
                return reply;
            }
            case "answer/question": {
                String[] question = QUESTIONS[account.answered % QUESTIONS.length];
                reply.addProperty("id", Integer.parseInt(question[0]));
                reply.addProperty("title", question[1]);
                reply.addProperty("titleImageUrl", question[2].isEmpty() ? "" : baseUrl() + question[2]);
                JsonArray options = new JsonArray();
                for (String option : question[3].split("\\|")) {
                    options.add(option);
                }
                reply.add("options", options);
                reply.addProperty("answerIndex", Integer.parseInt(question[4]));
                reply.addProperty("level", account.answered + 1);
                return reply;
            }
            case "answer/report": {
                JsonObject data = obj(req, "dataBean");
                account.answered++;
                if (num(data, "isCorrect") == 1) {
                    account.right++;
                    account.unreceived.merge(num(data, "questionId") % 3 + 1, 1, Integer::sum);
                }
                // Header counts (an idiom pair per two right answers), wheel progress and the
                // next daily withdraw level still ahead (its amount rounded up to whole yuan).
                reply.addProperty("rightNum", account.right);
                reply.addProperty("pairNum", account.right / 2);
                reply.addProperty("balance", account.balance);
                reply.addProperty("progress", Math.min(account.answered - account.wheelStart, WHEEL));
                reply.addProperty("progressMax", WHEEL);
                for (int[] level : WITHDRAW_LEVELS) {
                    if (account.answered < level[0]) {
                        reply.addProperty("nextWithdrawNum", level[0] - account.answered);
                        reply.addProperty("nextWithdrawAmount", (level[1] + 99) / 100);
                        break;
                    }
                }
                return reply;
            }
            case "answer/red_package":
                return grant(account, num(req, "is_double") == 1 ? 20 : 10, reply);
            case "answer/barrage_list": {
                JsonArray list = new JsonArray();
                for (String[] barrage : BARRAGES) {
                    JsonObject item = new JsonObject();
                    item.addProperty("nickname", barrage[0]);
                    item.addProperty("amount", Double.parseDouble(barrage[1]));
                    list.add(item);
                }
                reply.add("data", list);
                return reply;
            }
            case "money/rain_times":
                reply.addProperty("remainTimes", account.rainTimes);
                return reply;
            case "money/rain_report":
                if (account.rainTimes <= 0) {
                    reply.add("respCommon", respCommon(4001, "no rain left"));
                    return reply;
                }
                account.rainTimes--;
                int rain = Math.round(req.has("money") ? req.get("money").getAsFloat() : 0)
                        * (num(req, "isDouble") == 1 ? 2 : 1);
                return grant(account, rain, reply);
            case "money/rain_result":
                if (account.lastAmount <= 0) {
                    reply.add("respCommon", respCommon(7001006, "nothing to double"));
                    return reply;
                }
                grant(account, account.lastAmount, reply);
                account.lastAmount = 0;
                return reply;
            case "scratch/card":
                reply.addProperty("remainCt", account.scratchLeft);
                reply.addProperty("amount", scratchAmount(account));
                return reply;
            case "scratch/report":
                if (account.scratchLeft <= 0) {
                    reply.add("respCommon", respCommon(5001, "no card left"));
                    return reply;
                }
                account.balance += scratchAmount(account) * num(req, "count");
                account.scratchLeft--;
                reply.addProperty("balance", account.balance);
                return reply;
            case "money/general_reward": {
                int type = num(req, "rewardType");
                int left = account.rewardLeft.getOrDefault(type, 10);
                if (left <= 0) {
                    reply.add("respCommon", respCommon(6001, "no reward left"));
                    reply.addProperty("balance", account.balance);
                    return reply;
                }
                account.rewardLeft.put(type, left - 1);
                if (type == 3) {
                    account.wheelStart = account.answered;
                }
                int value = num(req, "rewardValue");
                grant(account, value > 0 ? value : type == 3 ? 50 : type == 1 ? 30 : 10, reply);
                reply.addProperty("remainCt", left - 1);
                return reply;
            }
            case "answer/debris":
                reply.add("data", debrisList(account.debris));
                return reply;
            case "answer/debris_collect": {
                int id = num(req, "debrisId");
                int count = account.unreceived.getOrDefault(id, 0);
                if (count == 0) {
                    reply.add("respCommon", respCommon(8001, "nothing to collect"));
                } else {
                    account.unreceived.remove(id);
                    account.debris.merge(id, count, Integer::sum);
                }
                reply.add("data", debrisList(account.debris));
                return reply;
            }
            case "answer/debris_unreceived":
                reply.add("data", debrisList(account.unreceived));
                return reply;
            default:
                return null;
        }
    }

    /** The account of the token; requests without a token share one guest account. */
    private Account accountOf(String token) {
        Account account = accounts.get(token);
        if (account == null) {
            account = new Account();
            account.token = token.isEmpty() ? "guest" : token;
            account.unreceived.put(1, 1);
            accounts.put(account.token, account);
            accounts.put(token, account);
        }
        return account;
    }

    private JsonObject grant(Account account, int amount, JsonObject reply) {
        account.balance += amount;
        account.lastAmount = amount;
        reply.addProperty("randAmount", amount);
        reply.addProperty("balance", account.balance);
        return reply;
    }

    private JsonObject takeMoney(Account account, int money, JsonObject reply) {
        if (money <= 0 || money > account.balance) {
            reply.add("respCommon", respCommon(2001, "balance too low"));
        } else {
            account.balance -= money;
            reply.add("respCommon", respCommon(0, "ok"));
        }
        reply.addProperty("balance", account.balance);
        return reply;
    }

    private int scratchAmount(Account account) {
        return 10 + (5 - account.scratchLeft) * 5;
    }

    private static JsonArray debrisList(Map<Integer, Integer> counts) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.addProperty("count", e.getValue());
            list.add(item);
        }
        return list;
    }

    private static JsonObject respCommon(int code, String msg) {
        JsonObject c = new JsonObject();
        c.addProperty("ret", code);
        c.addProperty("msg", msg);
        return c;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
