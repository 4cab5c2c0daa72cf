package com.velvafen.backup.ui.score;

import com.velvafen.backup.bean.vo.BaseVo;

import java.util.List;

/**
 * The points tasks, in order: sign-in, video, praise.
 */
public class ScoreConfigVo extends BaseVo {
    private List<ScoreConfig> data;

    public List<ScoreConfig> getData() {
        return data;
    }
}
