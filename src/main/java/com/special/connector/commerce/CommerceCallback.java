package com.special.connector.commerce;

/**
 * Result of a commerce request.
 */
public interface CommerceCallback {
    void onResult(boolean success);
}
