package com.qn.device.out;

/**
 * 用户的可选设置(体重单位等)，buildUser可传null
 */
public class UserOptions {
}
