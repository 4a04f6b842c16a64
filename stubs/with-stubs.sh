#!/usr/bin/env bash
# Runs a command (the tests, or the app) with the database stand-in up: firebase-server on
# 127.0.0.1:443 as https://video-feed.example/, with the folder tree of $FOLDERS_DATA (default: the
# sample tree). Makes the stand-in's certificate and trust store on first use; stops the server after.
set -euo pipefail
cd "$(dirname "$0")/.."
cert=stubs/.cert
if [ ! -f "$cert/truststore.p12" ]; then
    mkdir -p "$cert"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=video-feed.example \
        -addext subjectAltName=DNS:video-feed.example -keyout "$cert/key.pem" -out "$cert/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias stand-in -file "$cert/cert.pem" -keystore "$cert/truststore.p12" \
        -storetype PKCS12 -storepass changeit
fi
[ -d stubs/firebase/node_modules ] || (cd stubs/firebase && npm ci --no-audit --no-fund --loglevel=error)
node stubs/firebase/server.js "${FOLDERS_DATA:-stubs/firebase/folders.json}" "$cert" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    kill -0 $server || exit 1
    sleep 0.2
done
"$@"
