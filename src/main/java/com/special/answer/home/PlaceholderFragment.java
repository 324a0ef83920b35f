/*
 * Empty base fragment that TaskFragment extends.
 */
package com.special.answer.home;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
