/*
 * Declares an empty public class with no fields or methods.
 */
package com.calsatia.TheGreatSwordArtOnlineRPG.Quests;

public class Quest {

}
