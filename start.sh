#!/usr/bin/env bash
# Starts the app as a user would: the replacement server (stubs/server) as a process on a free
# port, the app's server setting pointed at it, and the app under Robolectric, its host (StartApp):
# the launcher activity opens; target/start/screen.png shows it and its texts are printed.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/runtime.classpath -Dmdep.includeScope=runtime
rm -f target/server.log
java -cp "target/classes:$(cat target/runtime.classpath)" com.dordefen.stubs.server.ReplacementServer 0 > target/server.log &
server=$!
trap 'kill $server' EXIT
until grep -q '^http' target/server.log; do sleep 0.2; done
url=$(grep -m1 '^http' target/server.log)
echo "Replacement server at $url"
mvn -B -q surefire:test -Dtest=StartApp -Dcarlife.domain="$url"
