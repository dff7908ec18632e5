/*
 * Three game states; ordinals run 0 pending, 1 running, 2 finished.
 */
package com.belveren.logoquizchalange;

public enum GameStatus {
    PENDINGStatus,
    RUNNINGStatus,
    FINISHEDStatus
}
