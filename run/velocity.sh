#!/bin/sh
# Builds the modules, then starts the stand-in Velocity proxy with 001's and 002's jars in run/work/velocity/plugins.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests install
mkdir -p run/work/velocity/plugins
cp 001_mysqlforvelocity/target/mysqlforvelocity-1.0.jar run/work/velocity/plugins/
cp 002_welsara/target/welsara-1.0.jar run/work/velocity/plugins/
exec java -cp "stubs/target/stubs-1.0.jar:$(cat stubs/target/classpath.txt)" stubs.velocity.VelocityProxy run/work/velocity/plugins run/work/velocity/data
