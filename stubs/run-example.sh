#!/usr/bin/env bash
# Runs IceTwoExample against the ice board stand-in (stubs/iceboard) over a virtual serial cable
# made by socat: the two stand in for the ice machine and its serial cable.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v socat >/dev/null || { apt-get update && apt-get install -y socat; }
dir=$(mktemp -d)
socat_pid= board_pid=
trap 'kill $board_pid $socat_pid 2>/dev/null; rm -rf "$dir"' EXIT
socat pty,raw,echo=0,link="$dir/lib" pty,raw,echo=0,link="$dir/board" &
socat_pid=$!
mvn -q -B test-compile
while [ ! -e "$dir/lib" ] || [ ! -e "$dir/board" ]; do sleep 0.1; done
java -cp target/classes iceboard.IceBoardStandIn "$dir/board" &
board_pid=$!
mvn -q -B test -Dtest=IceTwoExample -Dice.port="$dir/lib"
