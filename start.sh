#!/usr/bin/env bash
# Starts the stand-in console server (stubs/) with the plug-in, building both first if needed.
# Arguments: world names (default: world aincrad). Data goes to ./plugins/ under the current folder.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
plugin="$here/calsatia/target/TheGreatSwordArtOnlineRPG-1.0.jar"
if [ ! -f "$plugin" ] || [ ! -f "$here/stubs/target/stubs-1.0.jar" ]; then
    (cd "$here" && mvn -B -q -DskipTests package) >&2
fi
exec java -cp "$here/stubs/target/stubs-1.0.jar:$here/stubs/target/lib/*" standin.ConsoleServer "$plugin" "$@"
