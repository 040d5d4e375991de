#!/usr/bin/env bash
# Starts the stand-in quiz API server on 127.0.0.1 (port: first argument, 8765 by default), then
# the app's launcher under Robolectric against it; the screen it opens is saved as target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8765}
java stubs/server/quizserver/QuizServer.java "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dquiz.url="http://127.0.0.1:$port/"
