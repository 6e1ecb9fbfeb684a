#!/bin/sh
# Starts the stand-in server (stubs/server.py) in the background unless it already answers:
# makes stubs/run/ (certificate, trust store, hosts file), logs to stubs/run/server.log,
# writes its pid to stubs/run/server.pid, and waits (up to ~10 s) until both ports answer.
# Needs root for port 443.
set -eu
cd "$(dirname "$0")"
PY=$(command -v python3)
"$PY" server.py --prepare
if "$PY" server.py --check; then
    echo "stub already answering"
    exit 0
fi
setsid nohup "$PY" server.py >> run/server.log 2>&1 < /dev/null &
echo $! > run/server.pid
i=0
while [ $i -lt 50 ]; do
    if "$PY" server.py --check; then
        echo "stub started (pid $(cat run/server.pid))"
        exit 0
    fi
    if ! kill -0 "$(cat run/server.pid)" 2>/dev/null; then
        break
    fi
    sleep 0.2
    i=$((i + 1))
done
echo "stub did not start; see $(pwd)/run/server.log:" >&2
tail -n 20 run/server.log >&2
exit 1
