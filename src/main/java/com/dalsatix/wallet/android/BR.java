/*
 * Integer ids for data-binding variables, one per name, which a binding's setVariable receives as
 * variableId; _all, 0, is the id that stands for every property at once in change notifications.
 */
package com.dalsatix.wallet.android;

public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
  public static final int advert = 2;
  public static final int authType = 3;
  public static final int balanceCoin = 4;
  public static final int bean = 5;
  public static final int canDel = 6;
  public static final int coin = 7;
  public static final int coinManage = 8;
  public static final int fragment = 9;
  public static final int helper = 10;
  public static final int info = 11;
  public static final int item = 12;
  public static final int live = 13;
  public static final int search_history = 14;
  public static final int selectCoinType = 15;
  public static final int selected = 16;
  public static final int tick = 17;
  public static final int topic = 18;
  public static final int userStatus = 19;
}
