package com.belveren.logoquizchalange;

/**
 * The exit dialog's answer, leave or stay; also hint taken, or skipped.
 */
public interface GameActionListener {
    void onExitCancelled();

    void onExitConfirmed();

    void onHintUsed();

    void onSkip();
}
