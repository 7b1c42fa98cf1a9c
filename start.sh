#!/bin/bash
# The program's start: the backend stand-in (stubs/server) as its own process, then the app under
# Robolectric from the manifest's launcher activity to MainActivity, printing what its first screen
# shows (src/test/java/com/quavirio/carcenter/AppStart.java).
set -euo pipefail
cd "$(dirname "$0")"
bash setup-tools.sh
mvn -B -q test-compile
java -cp target/classes:"$HOME"/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar server.StubServer &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B surefire:test -Dtest=AppStart -DtestHost=127.0.0.1 | grep -E '^\[(start|screen|server)\]'
