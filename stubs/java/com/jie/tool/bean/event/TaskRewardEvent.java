// Stand-in for the maker's library com.jie.tool: EventBus event for a reward video watched to its end (posted by AdRewardUtil).
package com.jie.tool.bean.event;

public class TaskRewardEvent {
}
