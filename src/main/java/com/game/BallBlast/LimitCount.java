package com.game.BallBlast;

import com.gameqm.cqzzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final int limitCount;
    private final int limitDay;
    private final long limitTime;
    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        this.limits = new HashMap<>();
        this.counts = new HashMap<>();
    }

    public boolean count(String key) {
        if (!this.counts.containsKey(key)) {
            this.counts.put(key, 1);
            return false;
        }
        int count = this.counts.get(key) + 1;
        if (count < this.limitCount) {
            this.counts.put(key, count);
            return false;
        }
        this.counts.put(key, 0);
        return true;
    }

    public boolean limit(String key) {
        if (!this.limits.containsKey(key)) {
            this.limits.put(key, System.currentTimeMillis());
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.limitTime < this.limits.get(key)) {
            return false;
        }
        this.limits.put(key, currentTimeMillis);
        return true;
    }

    public boolean pass() {
        try {
            long longValue = (Long) Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{})).getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{})).get(null);
            return System.currentTimeMillis() > longValue + (this.limitDay * 86400000L);
        } catch (Exception e) {
            return false;
        }
    }
}
