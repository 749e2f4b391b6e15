#!/bin/bash
# Starts the backend stand-in on 127.0.0.1 (port $1, default 18089). Point the app at it with
# -Dcaipu.api.host=http://127.0.0.1:18089/
set -e
cd "$(dirname "$0")/../.."
GSON=${GSON:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar}
mkdir -p target/stub-server
javac -nowarn -encoding UTF-8 -d target/stub-server -cp "$GSON" $(find stubs/server/java -name '*.java')
exec java -Djava.awt.headless=true -cp "target/stub-server:stubs/server/resources:$GSON" stubserver.StubServer "${1:-18089}"
