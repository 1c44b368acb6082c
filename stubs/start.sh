#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) that answers, on 127.0.0.1:443 and :8082, for the
# servers the app's code names, and makes the setting that points a JVM at it:
#   target/stubs/hosts           every host name in src/main/java -> 127.0.0.1 (-Djdk.net.hosts.file)
#   target/stubs/truststore.jks  the stand-in's self-signed certificate (-Djavax.net.ssl.trustStore, changeit)
#   target/stubs/native/         libmsaoaidsec.so, the stand-in native library (-Djava.library.path)
# Idempotent: a server that runs from the current sources and certificate and answers is left alone.
# Log: target/stubs/server.log, pid: target/stubs/server.pid. Stop with stubs/stop.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/stubs
mkdir -p "$OUT/native" "$OUT/media"
restart=0

# 1. Host names: every https?://host in the code, plus the object store's bucket host.
hosts=$( { grep -rhoE 'https?://[A-Za-z0-9._:-]+' src/main/java | sed -E 's#^https?://##; s#:[0-9]*$##'
          echo tos-cn-shanghai.volces.com; echo appclient.tos-cn-shanghai.volces.com; echo localhost; } \
        | tr 'A-Z' 'a-z' | grep -E '^[a-z0-9.-]+$' | sort -u)
if [ ! -f "$OUT/keystore.jks" ] || [ ! -f "$OUT/truststore.jks" ] || [ "$hosts" != "$(cat "$OUT/hosts.list" 2>/dev/null)" ]; then
  rm -f "$OUT/keystore.jks" "$OUT/truststore.jks" "$OUT/stub.pem"
  san="ip:127.0.0.1"
  for h in $hosts; do san="$san,dns:$h"; done
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
    -ext "SAN=$san" -keystore "$OUT/keystore.jks" -storetype JKS -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$OUT/keystore.jks" -storepass changeit -file "$OUT/stub.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$OUT/stub.pem" -keystore "$OUT/truststore.jks" -storetype JKS \
    -storepass changeit >/dev/null 2>&1
  for h in $hosts; do echo "127.0.0.1 $h"; done > "$OUT/hosts"
  echo "$hosts" > "$OUT/hosts.list"
  restart=1
fi

# 2. The server's classes, rebuilt when its sources change.
src_hash=$(cat stubs/server/*.java | sha1sum | cut -d' ' -f1)
if [ "$src_hash" != "$(cat "$OUT/server-classes/.hash" 2>/dev/null)" ]; then
  rm -rf "$OUT/server-classes"
  mkdir -p "$OUT/server-classes"
  javac -nowarn -d "$OUT/server-classes" stubs/server/*.java
  echo "$src_hash" > "$OUT/server-classes/.hash"
  restart=1
fi

# 3. The stand-in native library, built from source for this machine.
if [ ! -f "$OUT/native/libmsaoaidsec.so" ] || [ stubs/native/msaoaidsec.c -nt "$OUT/native/libmsaoaidsec.so" ]; then
  gcc -shared -fPIC -o "$OUT/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c
fi

# 4. Placeholder media the server hands out (a plain colour clip as long as the 30 s the server reports for a
#    made video, StoryEndpoints.SECONDS, and a tone), if ffmpeg is here;
#    without it the server serves a generated WAV for audio and a small file for video.
if command -v ffmpeg >/dev/null; then
  [ "$(ffprobe -v error -show_entries format=duration -of csv=p=0 "$OUT/media/placeholder.mp4" 2>/dev/null | cut -d. -f1)" = 30 ] ||
  { restart=1; ffmpeg -nostdin -loglevel error -y -f lavfi -i color=c=0x3a6ea5:s=360x640:d=30:r=15 \
    -f lavfi -i anullsrc=r=44100:cl=stereo -t 30 -c:v libx264 -pix_fmt yuv420p -c:a aac -movflags +faststart \
    "$OUT/media/placeholder.mp4" || rm -f "$OUT/media/placeholder.mp4"; }
  [ -s "$OUT/media/placeholder.mp3" ] || ffmpeg -nostdin -loglevel error -y -f lavfi -i sine=frequency=440:duration=2 \
    -c:a libmp3lame "$OUT/media/placeholder.mp3" || rm -f "$OUT/media/placeholder.mp3"
fi

answers() {
  command -v curl >/dev/null || { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; return; }
  curl -sf --max-time 3 --cacert "$OUT/stub.pem" --resolve app.appvendor.example:443:127.0.0.1 \
    https://app.appvendor.example/stub/ping >/dev/null &&
  curl -sf --max-time 3 --cacert "$OUT/stub.pem" --resolve log.stats.example:8082:127.0.0.1 \
    https://log.stats.example:8082/stub/ping >/dev/null
}

pid=$(cat "$OUT/server.pid" 2>/dev/null || true)
alive=0
if [ -n "$pid" ] && grep -qa 'Stub' "/proc/$pid/cmdline" 2>/dev/null; then alive=1; fi
if [ "$alive" = 1 ] && [ "$restart" = 0 ] && answers; then
  echo "stand-in server already running (pid $pid)"
  exit 0
fi
if [ "$alive" = 1 ]; then
  kill "$pid"
  for _ in $(seq 50); do [ -d "/proc/$pid" ] || break; sleep 0.1; done
fi
nohup java -cp "$OUT/server-classes" Stub "$OUT/keystore.jks" "$OUT/media" 443 8082 >> "$OUT/server.log" 2>&1 &
echo $! > "$OUT/server.pid"
for _ in $(seq 150); do
  if answers; then echo "stand-in server started (pid $(cat "$OUT/server.pid")), log $OUT/server.log"; exit 0; fi
  if ! [ -d "/proc/$(cat "$OUT/server.pid")" ]; then break; fi
  sleep 0.2
done
echo "stand-in server did not start (is another one, e.g. from another checkout, holding port 443 or 8082?" \
  "stop it with that checkout's stubs/stop.sh); last lines of $OUT/server.log:" >&2
tail -n 20 "$OUT/server.log" >&2
exit 1
