#!/bin/sh
# Stand-in for the company's backend (runner): compiles stubs/server/java against the Maven-cached Gson into /tmp and starts it.
# Usage: stubs/server/run.sh [port]   (default 8080; data from stubs/server/data)
set -e
cd "$(dirname "$0")/../.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
OUT="${TMPDIR:-/tmp}/stubserver-classes"
rm -rf "$OUT" && mkdir -p "$OUT"
javac -encoding UTF-8 --release 11 -nowarn -cp "$GSON" -d "$OUT" $(find stubs/server/java -name '*.java')
exec java -cp "$OUT:$GSON" stubserver.StubServer "${1:-8080}"
