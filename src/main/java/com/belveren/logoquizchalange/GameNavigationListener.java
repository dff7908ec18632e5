/*
 * Two callbacks an implementer handles: play again, or return to menu.
 */
package com.belveren.logoquizchalange;

public interface GameNavigationListener {
    void onPlayAgain();

    void onMenu();
}
