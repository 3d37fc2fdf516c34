/*
 * Wraps a task detail id string that is given at construction and can be replaced later through
 * the setter.
 */
package com.valvoza.common.entitys;

public class TaskDetailIdEvent {
    private String taskDetailId;

    public TaskDetailIdEvent(String taskDetailId) {
        this.taskDetailId = taskDetailId;
    }

    public String getTaskDetailId() {
        return taskDetailId;
    }

    public void setTaskDetailId(String taskDetailId) {
        this.taskDetailId = taskDetailId;
    }
}
