package jp.co.selnovex.satbox.rankingserver;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/** Starts the ranking server's stand-in on this machine for each test and points the game's client at it. */
public final class RankingServerRule extends ExternalResource {
    private RankingServer server;

    @Override
    protected void before() throws IOException {
        server = RankingServer.start(0);
        System.setProperty("ranking.server.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("ranking.server.url");
    }
}
