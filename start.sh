#!/usr/bin/env bash
# Starts single-player Minecraft 1.7.10 as the stand-in in stubs/ plays it, with StalkerBetterCore loaded,
# and reads console lines from standard input (see README). Builds first when the sources are newer.
set -e
cd "$(dirname "$0")"
stamp=stubs/target/classpath.txt
if [ ! -f "$stamp" ] || [ -n "$(find src stubs/src pom.xml stubs/pom.xml mod/pom.xml -newer "$stamp" -type f 2>/dev/null | head -n 1)" ]; then
    mvn -q -B -ntp -DskipTests package >&2
fi
exec java -cp "stubs/target/classes:mod/target/classes:$(cat "$stamp")" net.minecraft.standin.Launcher mod/target/classes run
