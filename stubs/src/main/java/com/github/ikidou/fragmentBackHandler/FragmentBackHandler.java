// Stand-in for FragmentBackHandler: a fragment that wants a say when Back is pressed.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** @return true when the fragment used the Back press itself. */
    boolean onBackPressed();
}
