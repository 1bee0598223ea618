#!/bin/sh
# Builds the modules, then starts the stand-in BungeeCord proxy with 002's jar in run/work/bungee/plugins.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests install
mkdir -p run/work/bungee/plugins
cp 002_welsara/target/welsara-1.0.jar run/work/bungee/plugins/
exec java -cp "stubs/target/stubs-1.0.jar:$(cat stubs/target/classpath.txt)" stubs.bungee.BungeeProxy run/work/bungee
