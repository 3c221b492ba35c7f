package app.filters;

public final class Throttle {
    public int intervalMillis;
    public long lastTimeMillis;

    // only mode 1 sets up the one-second interval; other modes leave both fields at zero
    public Throttle(int mode) {
        if (mode != 1) {
            return;
        }
        intervalMillis = 1000;
        lastTimeMillis = 0;
    }

    public final boolean tryAcquire() {
        long nowMillis = System.currentTimeMillis();
        // The first call passes because lastTimeMillis starts at 0. With a zero interval, any call
        // passes unless the clock moves backwards.
        if (nowMillis - lastTimeMillis >= intervalMillis) {
            lastTimeMillis = nowMillis;
            return true;
        }
        return false;
    }
}
