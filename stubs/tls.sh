#!/bin/sh
# Stand-in TLS material for the outside-server stand-in: a test CA, a server key/cert it signs (server.p12) and a trust store with the CA (trust.p12), made with keytool only.
# Usage: stubs/tls.sh [DIR]   (default target/stub-tls; password "standin"; does nothing when both files exist)
set -e
DIR=${1:-target/stub-tls}
PW=standin
KEYTOOL=keytool
[ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/keytool" ] && KEYTOOL="$JAVA_HOME/bin/keytool"
[ -f "$DIR/server.p12" ] && [ -f "$DIR/trust.p12" ] && exit 0
mkdir -p "$DIR"
cd "$DIR"
rm -f ca.p12 ca.crt server.p12 server.csr server.crt trust.p12
SAN="dns:android1.server.example,dns:api.example,dns:android1.community.example,dns:android1.service.example"
SAN="$SAN,dns:android1.app.example,dns:open.t.qq.com,dns:graph.renren.com,dns:api.weibo.com,dns:api.renren.com"
SAN="$SAN,dns:localhost,ip:127.0.0.1"
"$KEYTOOL" -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Stand-in Test CA" \
    -ext bc:c -keystore ca.p12 -storetype PKCS12 -storepass $PW -keypass $PW
"$KEYTOOL" -exportcert -rfc -alias ca -keystore ca.p12 -storepass $PW -file ca.crt
"$KEYTOOL" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=android1.server.example" \
    -keystore server.p12 -storetype PKCS12 -storepass $PW -keypass $PW
"$KEYTOOL" -certreq -alias server -keystore server.p12 -storepass $PW -file server.csr
"$KEYTOOL" -gencert -alias ca -keystore ca.p12 -storepass $PW -infile server.csr -outfile server.crt -rfc -validity 3650 \
    -ext "san=$SAN" -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth
"$KEYTOOL" -importcert -noprompt -alias ca -file ca.crt -keystore server.p12 -storepass $PW
"$KEYTOOL" -importcert -alias server -file server.crt -keystore server.p12 -storepass $PW
"$KEYTOOL" -importcert -noprompt -alias ca -file ca.crt -keystore trust.p12 -storetype PKCS12 -storepass $PW
rm -f ca.p12 server.csr server.crt
