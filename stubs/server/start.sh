#!/bin/bash
# Starts the stand-in servers (StubServer.java: the video API and the study-material site) on
# 127.0.0.1:80 and :443. Run from the project root. Makes once, under target/stub-tls/, the server's
# self-signed keystore (server.p12) and a trust store holding its certificate (truststore.p12),
# both with password "changeit"; the test JVM trusts the latter (server.cer, PEM, serves curl --cacert).
set -e
tls=target/stub-tls
if [ ! -f $tls/truststore.p12 ]; then
    mkdir -p $tls
    rm -f $tls/server.p12 $tls/server.cer
    keytool -genkeypair -keystore $tls/server.p12 -storetype PKCS12 -storepass changeit -alias server \
        -keyalg RSA -keysize 2048 -validity 36500 -dname CN=www.studyhub.example \
        -ext SAN=dns:www.studyhub.example,dns:studyhub.example,dns:edu-portal.example,dns:www.edu-portal.example,dns:localhost,ip:127.0.0.1
    keytool -exportcert -rfc -keystore $tls/server.p12 -storepass changeit -alias server -file $tls/server.cer
    keytool -importcert -noprompt -keystore $tls/truststore.p12.tmp -storetype PKCS12 -storepass changeit \
        -alias server -file $tls/server.cer
    mv $tls/truststore.p12.tmp $tls/truststore.p12
fi
exec java stubs/server/StubServer.java $tls/server.p12 changeit
