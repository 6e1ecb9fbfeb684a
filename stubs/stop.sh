#!/bin/sh
# Stops the stand-in server started by start.sh (the pid in stubs/run/server.pid).
set -eu
cd "$(dirname "$0")"
[ -f run/server.pid ] || { echo "no stubs/run/server.pid: stub not started by start.sh"; exit 0; }
pid=$(cat run/server.pid)
if kill "$pid" 2>/dev/null; then
    i=0
    while kill -0 "$pid" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.1; i=$((i + 1)); done
    echo "stub stopped (pid $pid)"
else
    echo "stub (pid $pid) was not running"
fi
rm -f run/server.pid
