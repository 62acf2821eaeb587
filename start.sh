#!/usr/bin/env bash
# Starts the app: launches its LAUNCHER activity (SplashActivity) under Robolectric, outside the test
# suite, follows it to MainActivity, prints the view tree of each window and saves screenshots.
# Usage: ./start.sh [outDir]   (default target/start)
cd "$(dirname "$0")" && exec mvn -B -q test-compile exec:exec -Dexec.executable=java \
  -Dexec.classpathScope=test -Dexec.args="--add-opens=java.base/java.io=ALL-UNNAMED -cp %classpath com.studio.zm.statussaver.Start ${1:-target/start}"
