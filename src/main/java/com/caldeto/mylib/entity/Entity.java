package com.caldeto.mylib.entity;

/**
 * 数据库对象父类
 */
public abstract class Entity {
}
