#!/bin/sh
# Builds the modules, then starts the stand-in Bukkit server with 002's jar in run/work/bukkit/plugins.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests install
mkdir -p run/work/bukkit/plugins
cp 002_welsara/target/welsara-1.0.jar run/work/bukkit/plugins/
exec java -cp "stubs/target/stubs-1.0.jar:$(cat stubs/target/classpath.txt)" stubs.bukkit.BukkitServer run/work/bukkit
