/*
 * Contract for reporting that the player entered a game, given the game's name.
 */
package com.common.common.managers;

/**
 * 进入游戏的统计
 */
public interface EnterGameManager {

    void onEnterGame(String gameName);
}
