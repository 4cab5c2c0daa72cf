// Stand-in for the maker's library com.jie.tool: EventBus event for a finished reward ad (never posted here, since ads show nothing).
package com.jie.tool.bean.event;

public class TaskRewardEvent {
}
