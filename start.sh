#!/usr/bin/env bash
# Builds the mod and starts it on the stand-in server and client (see README.md); the server reads
# commands from standard input. Arguments go to the launcher: --gameDir DIR, --seed N, --player NAME.
set -e
cd "$(dirname "$0")"
JDK=$(ls -d /usr/lib/jvm/temurin-25-jdk-* 2>/dev/null | head -n 1)
export JAVA_HOME=${JDK:-$JAVA_HOME}
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime >&2
exec "$JAVA_HOME/bin/java" -cp "target/classes:$(cat target/classpath.txt)" net.fabricmc.loader.launch.Launcher "$@"
