// Stand-in for aigestudio DatePicker's DPMode (not served): how many days can be picked.
package cn.aigestudio.datepicker.cons;

public enum DPMode { SINGLE, MULTIPLE, NONE }
