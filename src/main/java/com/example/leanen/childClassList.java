package com.example.leanen;

/**
 * 大类下的一个子类, 如 "fruit 水果"
 */
public class childClassList extends ClassList {
}
