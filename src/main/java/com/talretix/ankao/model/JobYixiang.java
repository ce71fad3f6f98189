/*
 * Holds a user's job intention: desired city, arrival time, work nature, current state, salary
 * range and the wanted positions, as plain fields with getters and setters. Unlike the Parcelable
 * models beside it, it has no parcel support, so it cannot be put into a Bundle or Intent as a
 * Parcelable.
 */
package com.talretix.ankao.model;

import java.util.Map;

public class JobYixiang {

    private String arrivalTime;//到岗时间
    /**
     * Some values come as a display name plus a separate id, here arrivalTime with arrivalTimeId
     * and nature with natureId; each half is set on its own, so nothing keeps the pair consistent.
     */
    private String arrivalTimeId;
    private String city;//城市
    private int id;
    /**
     * Keys are position ids and values their names, so one intention can list several positions;
     * the getter hands back the stored map itself, not a copy.
     */
    private Map<Integer,String> job;//职位Id和名称
    private String nature;//工作性质名称
    private String natureId;//工作性质id
    private String nowState;//目前状态
    private String salary;//对应的月薪
    /**
     * Salary bounds are strings, so comparing them numerically needs parsing first.
     */
    private String salary_high;//月薪最高
    private String salary_low;//月薪最低
    private int user_id;//用户id

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getArrivalTimeId() {
        return arrivalTimeId;
    }

    public void setArrivalTimeId(String arrivalTimeId) {
        this.arrivalTimeId = arrivalTimeId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Map<Integer, String> getJob() {
        return job;
    }

    public void setJob(Map<Integer, String> job) {
        this.job = job;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getNatureId() {
        return natureId;
    }

    public void setNatureId(String natureId) {
        this.natureId = natureId;
    }

    public String getNowState() {
        return nowState;
    }

    public void setNowState(String nowState) {
        this.nowState = nowState;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_high() {
        return salary_high;
    }

    public void setSalary_high(String salary_high) {
        this.salary_high = salary_high;
    }

    public String getSalary_low() {
        return salary_low;
    }

    public void setSalary_low(String salary_low) {
        this.salary_low = salary_low;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
