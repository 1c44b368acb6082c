#!/usr/bin/env bash
# Stops the stand-in server that stubs/start.sh started (by the pid it wrote).
set -euo pipefail
cd "$(dirname "$0")/.."
pidfile=target/stubs/server.pid
pid=$(cat "$pidfile" 2>/dev/null || true)
if [ -n "$pid" ] && grep -qa 'Stub' "/proc/$pid/cmdline" 2>/dev/null; then
  kill "$pid"
  for _ in $(seq 50); do [ -d "/proc/$pid" ] || break; sleep 0.1; done
  echo "stand-in server stopped (pid $pid)"
else
  echo "no stand-in server running"
fi
rm -f "$pidfile"
