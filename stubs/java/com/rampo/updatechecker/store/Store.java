package com.rampo.updatechecker.store;

/**
 * Stand-in for the UpdateChecker library (not served by any registry here): the store to ask.
 */
public enum Store {
    GOOGLE_PLAY
}
