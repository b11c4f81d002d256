#!/bin/bash
# Starts the game under Robolectric (through AppActivity) with the local stand-in server, then reads
# lines from standard input: Lua calls to AppPlatform and user actions (see README).
set -e
cd "$(dirname "$0")"
mvn -q -B process-test-classes dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.bindRealServices=true -Djdk.net.hosts.file=stubs/hosts \
    -Djavax.net.ssl.trustStore=target/stub.p12 -Djavax.net.ssl.trustStorePassword=stubpass -Dstub.keystore=target/stub.p12 \
    -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/cp.txt)" \
    org.junit.runner.JUnitCore org.cocos2dx.lua.GameConsole
