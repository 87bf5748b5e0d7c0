package anet.channel.strategy;

/**
 * Stand-in for the network strategy centre. It holds no per-host strategies, so it knows no
 * scheme for any host and callers use their default.
 */
public final class StrategyCenter {
    private static final StrategyCenter INSTANCE = new StrategyCenter();

    private StrategyCenter() {
    }

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    public String getSchemeByHost(String host) {
        return null;
    }
}
