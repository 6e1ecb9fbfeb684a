#!/usr/bin/env bash
# Starts the server stand-in (stubs/) and the app: MainActivity under Robolectric, its host here,
# printing what each screen shows. Each argument is one step (README lists them), e.g.
#   ./start.sh "escribir etUser lector1" "escribir etPassword clave1" "tocar btnLogin"
set -euo pipefail
cd "$(dirname "$0")"
stubs/start.sh >/dev/null
pasos=$(IFS=";"; echo "$*")
mvn -q -B test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false -Dpasos="$pasos"
