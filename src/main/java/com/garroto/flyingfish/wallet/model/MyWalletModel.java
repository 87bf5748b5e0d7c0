/*
 * Holds the wallet summary amounts and this week's work time read from a JSON object, all kept as
 * strings as received with no numeric parsing; parse fills every field and the getters and setters
 * expose them.
 */
package com.garroto.flyingfish.wallet.model;

import com.garroto.flyingfish.my.model.BaseMyModel;

import org.json.JSONObject;

public class MyWalletModel extends BaseMyModel {
  private String totalSalary;
  private String currentWeekWorkTime;
  private String lastWeekSalary;
  private String currentWeekSalary;
  private String accountSalary;
  private String canWithdrawSalary;
  private String todaySalary;
  @Override
  public void parse(JSONObject object) {
    setTotalSalary(object.optString("totalSalary"));
    setCurrentWeekWorkTime(object.optString("currentWeekWorkTime"));
    setLastWeekSalary(object.optString("lastWeekSalary"));
    setCurrentWeekSalary(object.optString("currentWeekSalary"));
    setAccountSalary(object.optString("accountSalary"));
    setCanWithdrawSalary(object.optString("canWithdrawSalary"));
    setTodaySalary(object.optString("todaySalary"));
  }

  public String getTotalSalary() {
    return totalSalary;
  }

  public void setTotalSalary(String totalSalary) {
    this.totalSalary = totalSalary;
  }

  public String getCurrentWeekWorkTime() {
    return currentWeekWorkTime;
  }

  public void setCurrentWeekWorkTime(String currentWeekWorkTime) {
    this.currentWeekWorkTime = currentWeekWorkTime;
  }

  public String getLastWeekSalary() {
    return lastWeekSalary;
  }

  public void setLastWeekSalary(String lastWeekSalary) {
    this.lastWeekSalary = lastWeekSalary;
  }

  public String getCurrentWeekSalary() {
    return currentWeekSalary;
  }

  public void setCurrentWeekSalary(String currentWeekSalary) {
    this.currentWeekSalary = currentWeekSalary;
  }

  public String getAccountSalary() {
    return accountSalary;
  }

  public void setAccountSalary(String accountSalary) {
    this.accountSalary = accountSalary;
  }

  public String getCanWithdrawSalary() {
    return canWithdrawSalary;
  }

  public void setCanWithdrawSalary(String canWithdrawSalary) {
    this.canWithdrawSalary = canWithdrawSalary;
  }

  public String getTodaySalary() {
    return todaySalary;
  }

  public void setTodaySalary(String todaySalary) {
    this.todaySalary = todaySalary;
  }
}
