package com.quavirio.carcenter.ui.qa;

import org.junit.After;
import org.junit.BeforeClass;

import server.StubServer;

/** What the Q&A test classes share: the server stand-in, and each test's screens closed after it. */
public abstract class QaBase {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @After
    public void close() {
        QaSteps.closeAll();
    }
}
