#!/usr/bin/env bash
# Starts the app the way its host here runs it: the backend stand-in comes up, then Robolectric
# launches the launcher activity and prints what each screen it reaches shows (and saves
# screenshots in target/screens/ where native graphics are available: x86).
set -euo pipefail
cd "$(dirname "$0")"
extra=""
case "$(uname -m)" in x86_64|amd64) extra="-Drobolectric.graphicsMode=NATIVE" ;; esac
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.extra="$extra"
