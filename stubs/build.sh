#!/bin/bash
# Stands in for the app's native library and the game server's certificate: builds the JNI
# library, the server key, the client trust store and the hosts file into target/stubs.
# Usage (from the project dir): bash stubs/build.sh <java.home> <app token> <server address>
set -euo pipefail
java_home=$1
host=$2.com
address=$3
out=target/stubs
mkdir -p "$out"

if [ ! -f "$out/libnative-lib.so" ] || [ stubs/native/native-lib.c -nt "$out/libnative-lib.so" ]; then
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$out/libnative-lib.so" stubs/native/native-lib.c
fi

if [ ! -f "$out/server.p12" ] || [ ! -f "$out/trust.p12" ]; then
    rm -f "$out/server.p12" "$out/trust.p12"
    keytool="$java_home/bin/keytool"
    "$keytool" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$host" \
        -ext "SAN=dns:$host,dns:localhost,ip:127.0.0.1" \
        -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    "$keytool" -exportcert -alias server -keystore "$out/server.p12" -storepass changeit -rfc -file "$out/server.crt"
    "$keytool" -importcert -noprompt -alias stub -file "$out/server.crt" \
        -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit
fi

printf '%s %s\n127.0.0.1 localhost\n' "$address" "$host" > "$out/hosts"
