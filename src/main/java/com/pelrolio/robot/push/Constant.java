/*
 * Integer codes for push message states and for the command that updates a push state.
 */
package com.pelrolio.robot.push;

public class Constant {
    public static final int STATE_EFFECTIVITY = 1;//待处理成功
    public static final int STATE_READ = 2;//已读成功
    public static final int STATE_EXECUTED = 3;//执行完成

    public static final int COMMAND_UPDATE_PUSH_STATE = 3;
}
