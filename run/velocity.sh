#!/bin/sh
# Builds the stubs and 001, then starts the stand-in Velocity proxy with 001's jar in run/work/velocity/plugins.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -pl stubs,001_mysqlforvelocity -am install -DskipTests
mkdir -p run/work/velocity/plugins
cp 001_mysqlforvelocity/target/mysqlforvelocity-1.0.jar run/work/velocity/plugins/
exec java -cp "stubs/target/stubs-1.0.jar:$(cat stubs/target/classpath.txt)" stubs.velocity.VelocityProxy run/work/velocity/plugins run/work/velocity/data
