package com.belveren.logoquizchalange;

/**
 * Outcome of one question: right or wrong answer, hint taken, or skipped.
 */
public interface GameActionListener {
    void onCorrectAnswer();

    void onWrongAnswer();

    void onHintUsed();

    void onSkip();
}
