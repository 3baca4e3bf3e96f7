#!/bin/sh
# Starts the backend stand-in (stubs/server/backend/Backend.java) on 127.0.0.1 and prints its URL.
# Port: the first argument, else $BACKEND_PORT, else any free port. Needs gson from the local Maven
# repository (a build of the project puts it there). Point the app at it with -Dbase_url=<URL>.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
gson=$(ls "$HOME"/.m2/repository/com/google/code/gson/gson/*/gson-*[0-9].jar 2>/dev/null | sort -V | tail -1)
[ -n "$gson" ] || { echo "gson not found under ~/.m2: build the project first (mvn -B -q compile)" >&2; exit 1; }
exec java -cp "$gson" "$here/server/backend/Backend.java" "${1:-${BACKEND_PORT:-0}}"
